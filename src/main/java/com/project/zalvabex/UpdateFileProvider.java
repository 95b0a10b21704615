/*
 * FileProvider subclass that adds nothing, so all its behavior is inherited.
 */
package com.project.zalvabex;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider{
}
