/*
 * Declares four empty classes with no state or behaviour.
 */
package com.nordeza.common.draw.bean

// The parts a saved stroke group (PageHwr) points at; no caller reads their fields.
class Area
class Book
class Hot
class Page
