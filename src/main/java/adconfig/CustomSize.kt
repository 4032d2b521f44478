package adconfig

import ads.config.AdSize

// The MREC size (300x250) for banner configurations.
class CustomSize : AdSize()
