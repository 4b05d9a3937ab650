#!/bin/sh
# Installs what Maven does not bring: Debian's aapt, the API 29 framework-res.apk it compiles against,
# and unzip (for the AARs). Does nothing when they are already there.
set -e
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip
fi
