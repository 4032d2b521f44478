/*
 * Final class with no fields or methods.
 */
package com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly;

public final class WriteOnlyStoragePermissions {}
