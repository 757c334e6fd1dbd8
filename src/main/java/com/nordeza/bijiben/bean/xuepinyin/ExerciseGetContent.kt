/*
 * Holds one exercise content record as immutable properties with no behavior of its own; equality,
 * hashCode, copy and toString come from all constructor properties.
 */
package com.nordeza.bijiben.bean.xuepinyin

/**
 * Both audio time fields are typed Any, so callers must check their runtime type before treating
 * them as numbers.
 */
data class ExerciseGetContent(
        val audioEndTime: Any,
        val audioStartTime: Any,
        val category1: String,
        val category2: String,
        val category3: String,
        val createdAt: String,
        val from: String,
        val id: String,
        val isDel: Boolean,
        val isRight: Boolean,
        val sense1: String,
        val sense2: String,
        val sense3: String,
        val sort: Int,
        val sound_eng_female: String,
        val sound_eng_male: String,
        val sound_eng_url: String,
        val soundmark: String,
        val taskId: String,
        val taskResult: String,
        val updatedAt: String,
        val word: String,
        val word_id: String,
        val sense: String,
        val sound_eng: String,
        val text:String,
        val text_id:Int,
        val translation:String,
        val phrase:String,
        val phrase_id:String
)
