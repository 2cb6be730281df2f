#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml). From the project's root:
#  1. copies src/main/java, less the files and folders that build/not-compiled.txt names, and stubs/ to target/app-src;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes (and libs/*.jar)
#     into target/classes, their res to aapt;
#     AARs that only the tests use go to target/test-classes;
#  3. makes R for the app's and the AARs' packages and the compiled resources with Debian's aapt, and the
#     test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# target/classes is made anew, so that no class of a file now left out lingers there from an earlier build.
rm -rf "$T/app-src" "$T/classes" && mkdir -p "$T/app-src" "$T/classes"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') \
  | awk 'NR == FNR { sub(/[ \t]*#.*/, ""); sub(/\/$/, ""); if ($0 != "") out[$0] = 1; next }
         { p = $0; keep = 1
           while (1) { if (p in out) { keep = 0; break }; i = match(p, /\/[^\/]*$/); if (!i) break; p = substr(p, 1, i - 1) }
           if (keep) print }' build/not-compiled.txt - > "$T/app-src.list"
tar -C src/main/java -cf - -T "$T/app-src.list" | tar -C "$T/app-src" -xf -
# stubs/: stand-ins for outside code that can't be had (see README), compiled with the app.
[ -d stubs ] && cp -r stubs/. "$T/app-src/"

RES=(-S src/main/res)
PACKAGES=$(grep -v '^#' build/r-packages.txt | grep . | paste -sd: -)
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    # This aapt knows <item type="id"> but not the newer <id> tag.
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' {} +
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done

# AARs that only the tests use (Robolectric's androidx.test): their classes into target/test-classes.
mkdir -p "$T/test-classes"
for aar in "$T"/test-aar/*.aar; do
  [ -e "$aar" ] && [ ! -e "$T/aar/$(basename "$aar")" ] || continue
  unzip -p "$aar" classes.jar > "$T/test-aar.jar" && unzip -qo "$T/test-aar.jar" -d "$T/test-classes"
done

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r" src/main/assets
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${RES[@]}" \
  -A src/main/assets -I "$FRAMEWORK" --extra-packages "$PACKAGES" -F "$T/resources.ap_"

mkdir -p "$T/test-config/com/android/tools"
cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ximalaya.ting.android.host
PROPS

# The certificate the backend stand-in (stubs/backend) answers the https hosts with, and the trust store the
# test JVM trusts it through (pom.xml: javax.net.ssl.trustStore).
if [ ! -f "$T/backend-trust.p12" ]; then
  rm -f "$T/backend.p12"
  keytool -genkeypair -keystore "$T/backend.p12" -storetype PKCS12 -storepass backend -alias backend -keyalg RSA \
    -keysize 2048 -validity 3650 -dname CN=audio-app.example -ext SAN=dns:*.audio-app.example,dns:*.app.example,dns:*.service.example,dns:*.push.example 2>/dev/null
  keytool -exportcert -keystore "$T/backend.p12" -storepass backend -alias backend -file "$T/backend.crt" 2>/dev/null
  keytool -importcert -noprompt -keystore "$T/backend-trust.p12" -storetype PKCS12 -storepass backend -alias backend \
    -file "$T/backend.crt" 2>/dev/null
fi
