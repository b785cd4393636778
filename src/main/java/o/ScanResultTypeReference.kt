/*
 * A Jackson type reference that lets convertValue produce a ScanResult.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.modules.qrscanner.ScanResult

internal class ScanResultTypeReference : TypeReference<ScanResult>()
