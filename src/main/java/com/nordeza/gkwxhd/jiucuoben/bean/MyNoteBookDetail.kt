/*
 * Wraps the list of NoteBookDetailPage entries that NoteBookDetail holds as its only field.
 */
package com.nordeza.gkwxhd.jiucuoben.bean

data class MyNoteBookDetail(
    val myAiPenPaperPages: List<NoteBookDetailPage>
)
