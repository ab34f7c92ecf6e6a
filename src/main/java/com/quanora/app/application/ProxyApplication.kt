/*
 * Tinker entry application that delegates to MainApplication through TinkerLoader.
 */
package com.quanora.app.application

import com.tencent.tinker.loader.app.TinkerApplication

class ProxyApplication : TinkerApplication(7, "com.quanora.app.application.MainApplication", "com.tencent.tinker.loader.TinkerLoader", false)
