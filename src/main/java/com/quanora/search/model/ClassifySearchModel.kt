package com.quanora.search.model

import com.quanora.search.model.include.SearchBarModel

/**
 *查看分类下的搜索
 */
class ClassifySearchModel : SearchBarModel(true)
