/*
 * Holds an optional MyBindAIFuXiV2 record, so readers must check it for null first.
 */
package com.nordeza.bijiben.bean

data class BindAiFuxi(val my_bindAIFuXiV2: MyBindAIFuXiV2?)
