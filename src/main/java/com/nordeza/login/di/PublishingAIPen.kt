/*
 * Wraps one string value in a data class with generated equality.
 */
package com.nordeza.login.di

data class PublishingAIPen(val isPublishingAIPen: String)
