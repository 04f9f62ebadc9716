package com.yy.mobile.unionyyfansclub.event

/**
 * Posted when the fans club sheet is left with no previous page.
 */
class FansClubOpenDialogEvent(val open: Boolean, val params: Map<String, Any>)
