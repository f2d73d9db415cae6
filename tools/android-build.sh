#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, compiles the app's and the libraries' resources with Debian's aapt v1 into R classes
# and target/resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r $T/libres
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/libres

resdirs=()
packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  out=$T/classes
  case "$name" in monitor-*) out=$T/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.cardview ]; then packages+=("$pkg"); fi
  # The old support library's resources clash with androidx's in aapt v1: only its R classes are made.
  case "$name" in appcompat-v7-*|recyclerview-v7-*|support-*|animated-vector-drawable-*) continue ;; esac
  if [ -d "$dir/res" ]; then
    cp -r "$dir/res" "$T/libres/$name"
    # aapt v1 fix-ups on copies of the library values
    find "$T/libres/$name" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    case "$name" in material-*) resdirs=("-S" "$T/libres/$name" "${resdirs[@]}") ;;
                    *) resdirs+=("-S" "$T/libres/$name") ;; esac
  fi
done

# Declare every @+id/ of the app and the libraries up front (material's layouts refer forward).
ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res $T/libres 2>/dev/null | sed 's#@+id/##' | sort -u)
mkdir -p $T/libres/ids/values
{ echo '<resources>'; for i in $ids; do echo "<item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } \
  > $T/libres/ids/values/generated_ids.xml

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -S $T/libres/ids \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.norvemex.ecorner
PROPS
