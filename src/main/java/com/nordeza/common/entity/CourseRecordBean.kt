package com.nordeza.common.entity

/**
 * One page of the video study records: groups (title + records) and the paging numbers;
 * studyDuration is in minutes.
 */
data class CourseRecordBean(
    var current_page: Int? = null,
    var last_page: Int? = null,
    var studyDuration: Int? = null,
    var data: List<DataBean> = emptyList()
) {
    data class DataBean(var title: String = "", var records: List<RecordBean> = emptyList())

    data class RecordBean(
        var id: Int? = null,
        var course_id: Int? = null,
        var course_name: String? = null,
        var title_pic: String? = null
    )

    /** A row of the record list: a group title (or "no_more" for the end), or one record. */
    class Bean() {
        var title: String? = null
        var id: Int? = null
        var course_id: Int? = null
        var course_name: String? = null
        var title_pic: String? = null

        constructor(title: String?) : this() {
            this.title = title
        }

        constructor(record: RecordBean) : this() {
            id = record.id
            course_id = record.course_id
            course_name = record.course_name
            title_pic = record.title_pic
        }
    }
}
