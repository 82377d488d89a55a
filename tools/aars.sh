#!/usr/bin/env bash
# Run by Maven (pom.xml): unpacks the AARs that copy-dependencies put in target/aar/<scope> and
# puts their classes in the given class folder. For the main scope it then links the app's and the
# libraries' resources with Debian's aapt into R.java (app and library packages) and a resource apk.
set -euo pipefail
scope=$1 classes=$2
res=() packages=()
for aar in target/aar/"$scope"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    # aapt 1 rejects <id name="x"/> in a values file; it takes <item type="id" name="x"/>.
    [ -d "$dir/res/values" ] && sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
[ "$scope" = main ] || exit 0
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
