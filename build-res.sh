#!/bin/sh
# Run by Maven (pom.xml) once it has copied the .aar dependencies to target/aar: javac cannot read
# an .aar, so their classes.jar go into target/classes, and Debian's aapt2 makes R.java and the
# resource package target/resources.ap_ (for Robolectric) from src/main/res and the res/ of
# appcompat and core. The ids given in src/main/java/androidx/core/R.java are kept as they are
# through --stable-ids (aapt 1 can't place them: it wants attr as the first type).
set -e
cd "$(dirname "$0")"
t=$(pwd)/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/res"
for f in "$t"/aar/*.aar; do
    d=${f%.aar}
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
    if [ -f "$d/classes.jar" ]; then (cd "$t/classes" && jar xf "$d/classes.jar"); fi
done
awk '/final class/ { t = $5 }
    t != "styleable" && /final int / { sub(";", "", $7); n = $5; if (t == "style") gsub("_", ".", n);
        printf "geun.example.ricemillcalculator:%s/%s = 0x%x\n", t, n, $7 }' \
    src/main/java/androidx/core/R.java > "$t/res/ids.txt"
for r in src/main "$t/aar/appcompat" "$t/aar/core"; do
    aapt2 compile --dir "$r/res" -o "$t/res/$(basename "$r").zip"
done
aapt2 link -o "$t/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids "$t/res/ids.txt" \
    --java "$t/generated-sources/r" --extra-packages androidx.appcompat \
    "$t/res/core.zip" -R "$t/res/appcompat.zip" -R "$t/res/main.zip"
