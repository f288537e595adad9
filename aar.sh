#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin wrote
# target/aar/main.list and target/aar/test.list: the AAR files, ':'-separated, in Maven's order.
#  - unpacks each AAR; its classes.jar and libs/*.jar go into target/classes, those of test-only
#    AARs (androidx.test:monitor, espresso-idling-resource from Robolectric) into target/test-classes
#  - runs aapt (aapt1) on src/main/res + the AARs' res against framework-res.apk, giving
#    R.java for the app package and for every AAR package that has resources (same ids),
#    and target/resources.ap_ for Robolectric's binary resources
#  - com.gong.libcore, the R package that the com.zaldavia.dev.libs code imports, gets the same R
# usage: aar.sh <basedir> <builddir> <app package>
set -euo pipefail
base=$1 target=$2 pkg=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

[ -f "$FRAMEWORK_RES" ] || { echo "aar.sh: no $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }
command -v "$AAPT" >/dev/null || { echo "aar.sh: no $AAPT (apt-get install aapt)" >&2; exit 1; }

list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t main_aars < <(list "$target/aar/main.list")
mapfile -t all_aars < <(list "$target/aar/test.list")

unpacked=$target/aar/unpacked
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=() packages=()
i=0
for aar in "${all_aars[@]}"; do
  i=$((i + 1))
  # numbered: android.arch.core:runtime and android.arch.lifecycle:runtime are both runtime-1.1.1.aar
  d=$unpacked/$i-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  main=false
  for m in "${main_aars[@]}"; do [ "$m" = "$aar" ] && main=true && break; done
  if $main; then dest=$target/classes; else dest=$target/test-classes; fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
  done
  # resources of main AARs that have any; their package gets an R class
  if $main && [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

packages+=(com.gong.libcore)
extra=(--extra-packages "$(printf '%s\n' "${packages[@]}" | grep -vx "$pkg" | sort -u | paste -sd: -)")
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  "${extra[@]}" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
