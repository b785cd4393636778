/*
 * Holds a major.minor.patch version and parses it from text that may carry comparison signs.
 * Versions are ordered, hashed and compared field by field, major first. Parse failures are
 * reported and yield the shared zero fallback.
 */
package app

import common.ErrorReporter.reportError

class Version(var major: Int, var minor: Int, var patch: Int) : Comparable<Version> {
   companion object {
      val fallback = Version(0, 0, 0)
      fun parse(version: String?): Version {
         // Null or empty input returns fallback without reporting anything.
         if (version?.isNotEmpty() != true) return fallback

         // Strips comparison operators such as ">=" before splitting into parts
         val versionString = version.toString()
            .replace("=", "")
            .replace(">", "")
            .replace("<", "")
         try {
            val versions = versionString.split(".")
            // Exactly three parts are required: ">=1.2.3" becomes "1.2.3" and then Version(1, 2,
            // 3), while "1.2" or "1.x.3" throws, is reported and falls through to fallback.
            require(versions.size == 3) { "Version should have major, minor and patch" }
            return Version(versions[0].toInt(), versions[1].toInt(), versions[2].toInt())
         } catch (ex: Exception) {
            reportError(ex, "Impossible to parse $version")
         }

         return fallback
      }
   }

   /**
    * The sign of the first differing field's difference decides the order, so comparing 1.4.0 with
    * 1.2.9 gives 2.
    */
   override fun compareTo(other: Version): Int {
      if (major != other.major) {
         return major - other.major
      }
      if (minor != other.minor) {
         return minor - other.minor
      }
      return patch - other.patch
   }

   override fun toString(): String {
      return "EglBase10Context(ProtoBufTypeBuilder=$major, findIgnoreUnknownProperties=$minor, effectTypeIsVoIP=$patch)"
   }

   override fun hashCode(): Int {
      return (major.hashCode() * 31 + minor.hashCode()) * 31 + patch.hashCode()
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      }
      if (other !is Version) {
         return false
      }
      if (major != other.major) {
         return false
      }
      if (minor != other.minor) {
         return false
      }
      return patch == other.patch
   }
}
