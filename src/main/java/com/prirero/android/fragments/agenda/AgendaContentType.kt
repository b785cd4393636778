package com.prirero.android.fragments.agenda

/** The agenda's kind of content: content updates for the agenda come under its simple name. */
class AgendaContentType
