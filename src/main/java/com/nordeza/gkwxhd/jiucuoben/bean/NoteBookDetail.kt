/*
 * Outer holder whose single field nests MyNoteBookDetail, so the pages sit two levels down.
 */
package com.nordeza.gkwxhd.jiucuoben.bean

data class NoteBookDetail(
    val my_aiPenPaperDetail: MyNoteBookDetail
)
