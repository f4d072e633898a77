/*
 * Empty event class with no fields; instances differ only by their type.
 */
package com.norvavel.merchantsmodel.main.module;

public class MainEventBus {
}
