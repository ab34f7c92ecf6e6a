/*
 * Holds paging state for list requests and writes the page and page size into request parameter
 * maps. Zero or negative values fall back to page 1 and size 20.
 */
package com.quanora.user.service

data class PageInfo(var currentPage: Int = 1, var pageSize: Int = 20, var totalPage: Int = 1) {

    /**
     * For example, setPageInfo(5, 3) gives pageSize 20, totalPage 3 and currentPage 3, because the
     * page is clamped to the total.
     */
    fun setPageInfo(page: Int, total: Int, size: Int = -1) {
        pageSize = if (size > 0) size else 20
        totalPage = if (total > 0) total else 1
        if( page > 0){
            currentPage = if(page > totalPage) totalPage else page
        }else{
            currentPage = 1
        }
    }

    fun setPageSize(pageSize: Int): PageInfo {
        this.pageSize = pageSize
        return this
    }

    fun putInfo(map: MutableMap<String, Any>): PageInfo {
        val page = if (currentPage > 0) currentPage else 1
        val size = if (pageSize > 0) pageSize else 20
        map += Pair("page", page)
        map += Pair("pageSize", size)
        return this
    }

    /**
     * The extra pairs are applied after the defaults, so a "page" or "pageSize" pair overrides
     * them.
     */
    fun getInfoMap(vararg pairs: Pair<String, Any?>): HashMap<String, Any?> {
        val page = if (currentPage > 0) currentPage else 1
        val size = if (pageSize > 0) pageSize else 20
        val map = hashMapOf<String, Any?>(Pair("page", page), Pair("pageSize", size))
        for ((k, v) in pairs) {
            map[k] = v
        }
        return map
    }

    fun isLastPage(): Boolean{
        // This is exact equality, so it is false if currentPage was set past totalPage.
        return currentPage == totalPage
    }

}
