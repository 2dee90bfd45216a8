// Stand-in for the Tencent CLS network diagnosis plugin: once added to the CLSAdapter, diagnosis results are
// reported to it.
package com.tencentcloudapi.cls.plugin.network_diagnosis;

public class CLSNetDiagnosisPlugin {
}
