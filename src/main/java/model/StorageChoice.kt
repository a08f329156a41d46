package model

import java.io.File

/** A place the downloads can be kept: the folder, the volume it is on and its label. */
data class StorageChoice(val file: File, val root: File, val title: String) {
    var isDefault: Boolean = false
}
