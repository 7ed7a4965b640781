/*
 * Declares no methods; other view interfaces extend it as a common type.
 */
package com.quaronix.pzst.presenter.view;

public interface BaseView {
}
