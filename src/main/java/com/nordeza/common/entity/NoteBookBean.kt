/*
 * Wraps a nullable list of NoteBookItem groups in the my_aiPenPapers property.
 */
package com.nordeza.common.entity

data class NoteBookBean(
    var my_aiPenPapers: List<NoteBookItem>?

)
