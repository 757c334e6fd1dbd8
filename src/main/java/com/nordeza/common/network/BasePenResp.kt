package com.nordeza.common.network

/**
 * A pen-service reply that carries only its data; BaseRepository counts a non-null data as success.
 */
class BasePenResp<T>(var data: T? = null)
