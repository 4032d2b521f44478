// Marks a class that serves the SDK a config.
package p.haeg.adnetwork

interface ConfigProvider
