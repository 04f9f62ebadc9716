package com.yy.mobile.unionyyfansclub.event

/**
 * Asks the open fans club sheet to close when [close] is true.
 */
class FansCLubPageDialogCloseEvent(val close: Boolean)
