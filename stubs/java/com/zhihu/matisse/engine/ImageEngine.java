package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse (not served by any registry here): only the members this project calls.
 *
 * Loads the thumbnails of a pick. The system picker that this stand-in opens draws its own
 * thumbnails, so no loading method is needed.
 */
public interface ImageEngine {
}
