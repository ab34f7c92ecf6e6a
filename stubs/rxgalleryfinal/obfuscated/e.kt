// Stand-in for RxGalleryFinal (not served): obfuscated name of rxbus.RxBusResultDisposable.
package cn.finalteam.rxgalleryfinal.e

typealias c<T> = cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable<T>
