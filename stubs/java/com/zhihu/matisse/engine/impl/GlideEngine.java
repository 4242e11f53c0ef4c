package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Stand-in for Matisse (not served by any registry here): only the members this project calls.
 *
 * The image engine the project hands to the picker. Glide is not on the classpath and the system
 * picker draws its own thumbnails, so this engine has nothing to load.
 */
public class GlideEngine implements ImageEngine {
}
