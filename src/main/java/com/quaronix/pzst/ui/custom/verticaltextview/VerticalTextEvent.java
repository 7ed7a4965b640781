package com.quaronix.pzst.ui.custom.verticaltextview;

/**
 * An event handed to {@link VerticalTextCallback#handleEvent}.
 */
public class VerticalTextEvent {
}
