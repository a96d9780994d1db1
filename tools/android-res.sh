#!/bin/bash
# Android resources + AAR classes for a plain Maven build (no Gradle, no Android SDK).
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
#   $BUILD_DIR/aars/main/<g>/<a>/<v>/<a>-<v>.aar   (compile/runtime scope)
#   $BUILD_DIR/aars/test/<g>/<a>/<v>/<a>-<v>.aar   (test scope only, e.g. androidx.test:monitor)
# It
#   1. unzips each AAR; classes.jar + libs/*.jar of main AARs -> target/classes, of test AARs -> target/test-classes
#   2. copies each library res/ and rewrites aapt2-only syntax so Debian's aapt (v1, Android 10) accepts it
#   3. if src/main/res has <public> pins (public*.xml): pins every other resource type too (aapt1 aborts with
#      "First type is not attr!" when type id 1 isn't attr), using a first aapt pass to list the types
#   4. aapt package: resources apk (target/android/resources.ap_), R.txt, R.java for the app package and
#      R.java for each library package with a non-empty R.txt, except those in NO_R_PACKAGES
#        R_MODE=rtxt (default): library R classes hold only the library's own symbols (from its R.txt),
#                               values taken from the app's R.txt - small and fast to compile
#        R_MODE=extra-packages: aapt --extra-packages: every library R is a full copy of the app R (slow javac)
#      EXTRA_PACKAGES: colon-separated own packages (the VR library) that get a full copy of the app R
#   5. checks that hand-kept R.java files of NO_R_PACKAGES match the final resource table
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
BUILD_DIR=${BUILD_DIR:-$BASE/target}
APP_PACKAGE=${APP_PACKAGE:?set APP_PACKAGE}
NO_R_PACKAGES=${NO_R_PACKAGES:-}
R_MODE=${R_MODE:-rtxt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$BASE/src/main/AndroidManifest.xml}
APP_RES=${APP_RES:-$BASE/src/main/res}
APP_ASSETS=${APP_ASSETS:-$BASE/src/main/assets}
SRC_JAVA=$BASE/src/main/java
OUT=$BUILD_DIR/android
GEN=$BUILD_DIR/generated-sources/r
command -v aapt >/dev/null || { echo "android-res: aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res: $FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res: unzip not found: apt-get install unzip" >&2; exit 1; }

# ---- skip when nothing changed (keeps javac incremental) -----------------------------------------
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
stamp_now=$( { cat "$0"; echo "$APP_PACKAGE|$NO_R_PACKAGES|$R_MODE|$EXTRA_PACKAGES"; \
  find "$APP_RES" "$MANIFEST" "$APP_ASSETS" "$BUILD_DIR/aars" -type f -printf '%p %s %T@\n' 2>/dev/null | sort || true; } | md5sum | cut -d' ' -f1)
if [ -f "$OUT/.stamp" ] && [ "$(cat "$OUT/.stamp")" = "$stamp_now" ] && [ -f "$OUT/resources.ap_" ] \
   && [ -f "$BUILD_DIR/classes/.aar-classes" ] && [ -d "$GEN" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/res" "$OUT/aar" "$GEN" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"

quiet_unzip() { # unzip without the "caution: excluded filename not matched" noise, keeping real errors
  local rc=0; unzip -qo "$@" 2> >(grep -v 'caution: excluded filename not matched' >&2) || rc=$?
  [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "android-res: unzip $* failed ($rc)" >&2; return $rc; }
}
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1; }

# ---- 1. unzip AARs, extract their classes ------------------------------------------------------------
main_libs=(); test_libs=()
for scope in main test; do
  [ -d "$BUILD_DIR/aars/$scope" ] || continue
  while IFS= read -r f; do
    rel=${f#"$BUILD_DIR/aars/$scope/"}; d="$OUT/aar/$scope/${rel%.aar}"
    if [ "$scope" = test ] && [ -f "$BUILD_DIR/aars/main/$rel" ]; then continue; fi
    mkdir -p "$d"; quiet_unzip "$f" -x 'jni/*' 'prefab/*' -d "$d"
    dest=$BUILD_DIR/classes; [ "$scope" = test ] && dest=$BUILD_DIR/test-classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && quiet_unzip "$j" -d "$dest" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
        'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
    done
    if [ "$scope" = main ]; then main_libs+=("$d"); else test_libs+=("$d"); fi
  done < <(find "$BUILD_DIR/aars/$scope" -name '*.aar' | sort)
done
touch "$BUILD_DIR/classes/.aar-classes"

# ---- 2. library res, ordered dependents-first -------------------------------------------------------
# An AAR's R.txt lists its own symbols plus all of its dependencies', so a longer R.txt = higher in the
# dependency graph. With several -S, the first one that defines a resource wins (app res comes first).
sargs=(); rlibs=()
while IFS=' ' read -r n d; do
  p=$(pkg_of "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r="$OUT/res/$p"; [ -e "$r" ] && r="$r.$RANDOM"
    cp -r "$d/res" "$r"
    # aapt2-only syntax -> aapt1: <id name=".."/>, format= on android: attrs, forward @id/ references
    find "$r" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;'
    find "$r" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
    sargs+=(-S "$r")
  fi
  if [ "$n" -gt 0 ] && [[ " $NO_R_PACKAGES " != *" $p "* ]]; then rlibs+=("$p|$d/R.txt"); fi
done < <(for d in "${main_libs[@]}"; do echo "$( (cat "$d/R.txt" 2>/dev/null || true) | wc -l) $d"; done | sort -k1,1nr -k2)

assets=(); [ -d "$APP_ASSETS" ] && assets=(-A "$APP_ASSETS")

# ---- 3. pins for every resource type when the app pins ids with <public> -----------------------------
pins=()
app_public=$(find "$APP_RES" -path '*/values*' -name 'public*.xml' 2>/dev/null | sort)
if [ -n "$app_public" ]; then
  mkdir -p "$OUT/pass1/gen"
  cp -r "$APP_RES" "$OUT/pass1/appres"
  find "$OUT/pass1/appres" -path '*/values*' -name 'public*.xml' -delete
  aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$OUT/pass1/appres" "${sargs[@]}" \
    -I "$FRAMEWORK" -J "$OUT/pass1/gen" --output-text-symbols "$OUT/pass1"
  mkdir -p "$OUT/pins/values"
  perl -e '
    my ($rtxt, @pub) = @ARGV; my (%used, %pinned, %first);
    for my $f (@pub) { open my $h, "<", $f or die; local $/; my $x = <$h>;
      while ($x =~ /<public\s+([^>]*)>/g) { my $a = $1;
        my ($t) = $a =~ /type="([^"]+)"/; my ($id) = $a =~ /id="0x7f([0-9a-fA-F]{2})/;
        next unless $t && $id; $pinned{$t} = hex $id; $used{hex $id} = 1; } }
    open my $r, "<", $rtxt or die; while (<$r>) { my (undef, $t, $n) = split; next if $t eq "styleable";
      $first{$t} //= $n; }
    my @order = qw(anim animator array attr bool color dimen drawable font fraction id integer interpolator
                   layout menu mipmap navigation plurals raw string style transition xml);
    my %file = map { $_ => 1 } qw(anim animator drawable font interpolator layout menu mipmap navigation raw transition xml);
    my %dummy = (attr => q{<attr name="zz_type_pin" format="boolean"/>}, bool => q{<bool name="zz_type_pin">false</bool>},
      color => q{<color name="zz_type_pin">#0000</color>}, dimen => q{<dimen name="zz_type_pin">0dp</dimen>},
      fraction => q{<fraction name="zz_type_pin">1%</fraction>}, id => q{<item type="id" name="zz_type_pin"/>},
      integer => q{<integer name="zz_type_pin">0</integer>}, string => q{<string name="zz_type_pin">pin</string>},
      style => q{<style name="ZzTypePin"/>}, array => q{<array name="zz_type_pin"/>},
      plurals => q{<plurals name="zz_type_pin"><item quantity="other">pin</item></plurals>});
    my @types = ((grep { exists $first{$_} } @order), (sort grep { my $t = $_; !grep { $_ eq $t } @order } keys %first));
    print qq{<?xml version="1.0" encoding="utf-8"?>\n<!-- generated by tools/android-res.sh: one pinned entry per resource type -->\n<resources>\n};
    if (!exists $pinned{attr}) { $pinned{attr} = 1; $used{1} = 1;
      print qq{    $dummy{attr}\n    <public type="attr" name="zz_type_pin" id="0x7f010000"/>\n}; }
    my $next = 2;
    for my $t (@types) { next if exists $pinned{$t};
      $next++ while $used{$next}; my $tid = sprintf "0x7f%02x0000", $next; $used{$next} = 1;
      if ($file{$t}) { print qq{    <public type="$t" name="$first{$t}" id="$tid"/>\n}; }
      elsif ($dummy{$t}) { my $n = $t eq "style" ? "ZzTypePin" : "zz_type_pin";
        print qq{    $dummy{$t}\n    <public type="$t" name="$n" id="$tid"/>\n}; }
      else { die "android-res: no pin rule for resource type $t\n"; } }
    print "</resources>\n";' "$OUT/pass1/R.txt" $app_public > "$OUT/pins/values/public.xml"
  pins=(-S "$OUT/pins")
fi

# ---- 4. the real aapt run ---------------------------------------------------------------------------
extra=()
if [ "$R_MODE" = extra-packages ] && [ ${#rlibs[@]} -gt 0 ]; then
  extra=(--extra-packages "$( (for x in "${rlibs[@]}"; do echo "${x%%|*}"; done; [ -n "$EXTRA_PACKAGES" ] && echo "$EXTRA_PACKAGES") | paste -sd:)")
elif [ -n "$EXTRA_PACKAGES" ]; then
  extra=(--extra-packages "$EXTRA_PACKAGES")
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$APP_RES" "${pins[@]}" "${sargs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT" "${extra[@]}"

if [ "$R_MODE" = rtxt ]; then
  for x in "${rlibs[@]}"; do
    p=${x%%|*}; t=${x#*|}
    mkdir -p "$GEN/${p//.//}"
    perl -e '
      my ($pkg, $app, $lib) = @ARGV; my (%v, %seen, %cls); my $miss = 0;
      open my $a, "<", $app or die; while (<$a>) { chomp; my ($k, $t, $n, $rest) = split / /, $_, 4; $v{"$t $n"} = [$k, $rest]; }
      open my $l, "<", $lib or die; while (<$l>) { chomp; my (undef, $t, $n) = split / /, $_, 4;
        next if $seen{"$t $n"}++; my $e = $v{"$t $n"} or do { $miss++; next };
        my ($k, $val) = @$e; $val =~ s/^\{ *(.*?) *\}$/{ $1 }/;
        push @{$cls{$t}}, $k eq "int[]" ? "        public static int[] $n = $val;" : "        public static int $n = $val;"; }
      print "/* generated by tools/android-res.sh from R.txt */\npackage $pkg;\n\npublic final class R {\n    private R() {}\n";
      for my $t (sort keys %cls) { print "    public static final class $t {\n        private $t() {}\n", join("\n", @{$cls{$t}}), "\n    }\n"; }
      print "}\n";
      # symbols of older dependency versions (e.g. appcompat 1.1 in material 1.4 R.txt) are not in the table
      print STDERR "android-res: note: $pkg: $miss R.txt symbols not in the table (skipped)\n" if $miss && $ENV{VERBOSE};
      ' "$p" "$OUT/R.txt" "$t" > "$GEN/${p//.//}/R.java"
  done
fi

# ---- 5. hand-kept R classes must match the table ----------------------------------------------------
for p in $NO_R_PACKAGES; do
  f="$SRC_JAVA/${p//.//}/R.java"; [ -f "$f" ] || continue
  perl -e '
    my ($f, $rtxt) = @ARGV; my (%v, $t, @bad);
    open my $r, "<", $rtxt or die; while (<$r>) { chomp; my ($k, $ty, $n, $rest) = split / /, $_, 4; $v{"$ty $n"} = $rest; }
    open my $h, "<", $f or die; while (<$h>) {
      if (/static final class (\w+)/) { $t = $1; next; }
      next if !$t || $t eq "styleable";
      if (/static final int (\w+) = (0x[0-9a-fA-F]+);/) { my ($n, $id) = ($1, lc $2);
        my $got = lc($v{"$t $n"} // "missing"); push @bad, "$t/$n: R.java $id, table $got" if $got ne $id; } }
    if (@bad) { print STDERR "android-res: $f does not match the resource table:\n  ", join("\n  ", @bad),
      "\n  pin the ids in src/main/res/values/public.xml (tools/gen-public-xml.sh)\n"; exit 1; }' "$f" "$OUT/R.txt"
done
echo "$stamp_now" > "$OUT/.stamp"
echo "android-res: ${#main_libs[@]} AARs (+${#test_libs[@]} test), ${#rlibs[@]} library R classes ($R_MODE), $OUT/resources.ap_"
