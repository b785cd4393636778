/*
 * Jackson type token for a list of maps with string keys.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class ConversationNavLoad8Type : TypeReference<List<Map<String, Any>>>()
