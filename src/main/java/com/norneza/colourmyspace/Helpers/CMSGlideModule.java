/*
 * Empty AppGlideModule, annotated so Glide's annotation processor generates the app-wide Glide API
 * with default options.
 */
package com.norneza.colourmyspace.Helpers;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class CMSGlideModule extends AppGlideModule {}
