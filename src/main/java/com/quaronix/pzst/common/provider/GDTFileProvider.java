/*
 * Subclasses androidx FileProvider without changes, so it can be declared as a separate provider.
 */
package com.quaronix.pzst.common.provider;

import androidx.core.content.FileProvider;

public class GDTFileProvider extends FileProvider {
}
