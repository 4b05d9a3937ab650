/*
 * Declares an empty public class with no fields or methods.
 */
package com.midazo.midazo.second.bean;

public class CodeBean {
}
