#!/usr/bin/env bash
# Maven step for the Android parts Maven lacks: unpacks the copied AARs, puts their classes on the class
# path (the app's in target/classes, androidx.test:monitor's in target/test-classes) and links
# the app's and the AARs' resources with Debian's aapt into R.java and target/resources.ap_.
set -euo pipefail
base=$1
target=$2
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes" "$base/src/main/assets"
res=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    out=$target/classes
    case $(basename "$dir") in monitor-*|espresso-*) out=$target/test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qqo "$dir/classes.jar" -d "$out"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 rejects <id name="x"/>; the same id as an item is accepted.
        for values in "$dir"/res/values*/values*.xml; do
            [ -f "$values" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$values"
        done
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -A "$base/src/main/assets" -F "$target/resources.ap_"
