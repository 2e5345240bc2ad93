/*
 * Adds nothing to the support-library FileProvider; it inherits all of its behaviour under its own
 * class name.
 */
package com.vellerex.stcargodeliverypage.retrofit;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
