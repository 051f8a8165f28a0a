package com.common.common;

import com.sdk.common.SdkConstantReader;

/**
 * The build constants under the name most callers use; the reading is SdkConstantReader's.
 */
public class ConstantReader extends SdkConstantReader {
}
