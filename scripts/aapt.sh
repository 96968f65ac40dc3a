#!/usr/bin/env bash
# Maven can't put an AAR on a class path: this unpacks the AARs that Maven copied to target/aars,
# puts their classes into target/classes and makes R (and target/app.ap_ for Robolectric) with
# Debian's aapt from the app's resources and the AARs' ones.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/aar $t/generated-sources/r
res=() pkgs=()
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes -x 'META-INF/*'; fi
        done
        # aapt v1 does not know aapt2's <id name=.../> form
        grep -rlZ '<id name=' "$d" --include='*.xml' | xargs -0 -r sed -i -E 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' || true
    fi
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/app.ap_
