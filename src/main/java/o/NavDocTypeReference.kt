/*
 * Jackson type token that keeps NavDoc as the generic target type.
 */
package o

import com.prirero.android.models.navdoc.NavDoc

class NavDocTypeReference : com.fasterxml.jackson.core.type.TypeReference<NavDoc>()
