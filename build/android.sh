#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here (no Gradle, no Android SDK):
# unpacks the AARs, makes R and target/resources.ap_ with Debian's aapt, puts the AARs' classes
# on the class paths, writes Robolectric's test_config.properties and the stand-in server's key.
set -euo pipefail
base=$1
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of .aar files, $2: where each one is unpacked
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$2/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      # aapt 1 does not read <id name="x"/>
      [ ! -d "$d/res" ] || grep -rl '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' || true
    fi
  done
}
unpack "$t/aars" "$t/aar"
unpack "$t/all-aars" "$t/aar"

args=(-S "$base/src/main/res")
pkgs=()
for aar in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$fw" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

classes() { # $1: an unpacked AAR, $2: the class folder its classes go to
  mkdir -p "$2"
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  return 0
}
for aar in "$t"/all-aars/*.aar; do
  n=$(basename "$aar")
  if [ -e "$t/aars/$n" ]; then classes "$t/aar/${n%.aar}" "$t/classes"
  else classes "$t/aar/${n%.aar}" "$t/test-classes"; fi
done

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=kokoro.com.be.kan.kokoron
PROPS

# the key of the stand-in server (stubs/): its TLS certificate names the hosts of stubs/hosts
mkdir -p "$t/stubs"
if [ ! -f "$t/stubs/stub.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=server.example \
    -ext "SAN=dns:server.example,dns:survey-server.example,dns:app-server.example,dns:script.google.com,dns:localhost,ip:127.0.0.1" \
    -storetype PKCS12 -keystore "$t/stubs/stub.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
fi
