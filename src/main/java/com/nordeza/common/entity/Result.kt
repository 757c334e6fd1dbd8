package com.nordeza.common.entity

/**
 * The result object of the SMS code reply (SmsBean.result); no caller reads its fields.
 */
class Result
