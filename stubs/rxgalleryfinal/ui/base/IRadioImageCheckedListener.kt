// Stand-in for RxGalleryFinal (not served): real name of the radio listener `ui.a.c`.
package cn.finalteam.rxgalleryfinal.ui.base

typealias IRadioImageCheckedListener = cn.finalteam.rxgalleryfinal.ui.a.c
