package com.nordeza.pen;

/**
 * Databinding trigger class, do not use
 */
public class DataBindingTriggerClass {
}
