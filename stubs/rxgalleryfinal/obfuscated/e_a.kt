// Stand-in for RxGalleryFinal (not served): obfuscated names of the rxbus result events.
package cn.finalteam.rxgalleryfinal.e.a

typealias c = cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
typealias d = cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
