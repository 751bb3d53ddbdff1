package lib.real.auth.fragments

import android.Manifest

/** File extensions (upper case) of the photos the gallery lists. */
val ALLOWED_EXTENSIONS = arrayOf("JPG", "JPEG")

/** Permissions the auth photo screens need before the gallery opens. */
val PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.CAMERA)
