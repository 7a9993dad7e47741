/*
 * Subclass of the support FileProvider that adds no behaviour.
 */
package com.mivorio.dev623844.app737038;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
