package com.fd.ui.widget;

/**
 * Type of PlayPanel's debug button fields, which nothing creates.
 */
public class TestBtn {
}
