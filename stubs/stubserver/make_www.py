#!/usr/bin/env python3
"""Writes the StubServer data folder stubs/stubserver/www/: placeholder PNGs (zlib + struct only)
and the JSON files in the shapes the app's model classes map. Run from anywhere:
    python3 stubs/stubserver/make_www.py
"{{base}}" in the JSON is replaced by StubServer with its own base URL at serve time."""
import json, os, struct, zlib

WWW = os.path.join(os.path.dirname(os.path.abspath(__file__)), "www")
IMG = os.path.join(WWW, "images")
B = "{{base}}/images/"


def png(name, w, h, rgb, shape):
    """One solid-colour shape ('rect' inset, 'round' rect, 'circle') on a transparent ground."""
    r, g, b = rgb
    rows = []
    rad = min(w, h) // 4
    for y in range(h):
        row = bytearray([0])
        for x in range(w):
            if shape == "circle":
                cx, cy, rr = (w - 1) / 2, (h - 1) / 2, min(w, h) / 2 - 2
                inside = (x - cx) ** 2 + (y - cy) ** 2 <= rr * rr
            elif shape == "round":
                dx = max(rad - x, x - (w - 1 - rad), 0)
                dy = max(rad - y, y - (h - 1 - rad), 0)
                inside = dx * dx + dy * dy <= rad * rad
            else:
                inside = 2 <= x < w - 2 and 2 <= y < h - 2
            row += bytes((r, g, b, 255)) if inside else bytes(4)
        rows.append(bytes(row))

    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xFFFFFFFF)

    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b""))
    with open(os.path.join(IMG, name), "wb") as f:
        f.write(data)
    return name


def dump(rel, obj):
    path = os.path.join(WWW, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        json.dump(obj, f, indent=1)
        f.write("\n")


os.makedirs(IMG, exist_ok=True)
COL = [(220, 40, 40), (40, 160, 60), (40, 80, 220), (230, 160, 20), (150, 50, 200), (20, 170, 190),
       (120, 120, 120), (240, 90, 160)]
# card templates: 3 thumb/front images per kind (all the templates of a kind reuse them), one shared back per kind
KINDS = {"h": (120, 70, "rect"), "v": (70, 120, "rect"), "s": (100, 100, "rect"), "r": (120, 70, "round")}
for k, (w, h, shape) in KINDS.items():
    for i in range(3):
        png("card_%s%d.png" % (k, i + 1), w, h, COL[i + (3 if k in "sr" else 0)], shape)
    png("card_%s_back.png" % k, w, h, COL[6], shape)
STICKERS = [png("sticker%d.png" % (i + 1), 64, 64, COL[i], "circle") for i in range(6)]
ICONS = [png("app_icon%d.png" % (i + 1), 48, 48, COL[7 - i], "round") for i in range(3)]


def templates(kind, prefix, count):
    return [{"id": "%s%d" % (prefix, i + 1), "thumb_url": B + "card_%s%d.png" % (kind, i % 3 + 1),
             "font_url": B + "card_%s%d.png" % (kind, i % 3 + 1), "back_url": B + "card_%s_back.png" % kind}
            for i in range(count)]


# model.Model -> model.CardCatList -> model.CategoryList (names: SearchFragment, Activities/CreateCustom*)
CARDS = [("1", "HorizontalCard", "h"), ("2", "VerticalCard", "v"), ("3", "SquareCard", "s"), ("4", "RoundedCard", "r")]
dump("android_stuff/business_card_maker/allcard.json", {"data": [
    {"category_id": cid, "category_name": name, "status": "1", "category_list": templates(k, "10" + cid, 10)}
    for cid, name, k in CARDS]})

# dataadd.Datum (names: emoji/CardListView)
# one entry per template that TemplateCardLayout builds for the shape: 15 horizontal, 10 vertical, 10 square
TEMPS = [("1", "TempHorizontalCard", "h", 15), ("2", "Temptemplate/verticalcard", "v", 10), ("3", "TempSquareCard", "s", 10)]
dump("android_stuff/business_card_maker/tempcard.json", {"data": [
    {"category_id": cid, "category_name": name, "category_list": templates(k, "20" + cid, n)}
    for cid, name, k, n in TEMPS]})

# stickerr.Datum -> stickerr.CategoryList (names: emoji/*View)
STICK = ["Phone", "Business", "Colorful", "Fashion", "God", "Human", "Iconic", "Lifestyle", "Nature",
         "Sports", "Address", "Email", "Symbol", "Web", "Alphabet", "Animal", "Art"]
dump("android_stuff/business_card_maker/allsticker.json", {"data": [
    {"category_id": str(c + 1), "category_name": name,
     "category_list": [{"id": "%d%02d" % (c + 1, j + 1), "sticker_url": B + STICKERS[(c + j) % 6]} for j in range(3)]}
    for c, name in enumerate(STICK)]})

# List<model.initADS>
dump("onlineAds/businesscard/initADS.json", [
    {"sec": 5 + 2 * i, "appopen": "test-appopen-%d" % n, "splashInter": "test-splashinter-%d" % n,
     "exitInter": "test-exitinter-%d" % n, "mainInter": "test-maininter-%d" % n,
     "native": "test-native-%d" % n, "banner": "test-banner-%d" % n} for i, n in enumerate((1, 2))])

# model.versionModel (no extension; StubServer serves it as JSON)
dump("api/package/28/version", {"status": 1, "data": [
    {"package_version_name": "3.6.11", "package_version_size": "12.4",
     "package_version_description": "<p><b>What's new</b></p><ul><li>New card templates</li>"
                                    "<li>Bug fixes</li></ul>"}]})

# Applist {"data":[model.Datum -> model.CategoryList1]} (names: stores/*Fragment)
STORE = [("1", "Trending"), ("2", "New Relieses"), ("3", "Topfree")]
dump("android_ads/example_dev/applist.json", {"data": [
    {"category_id": cid, "category_name": name, "status": "1", "category_list": [
        {"id": "%s%d" % (cid, j + 1), "appName": "Example App %s%d" % (cid, j + 1),
         "appDecription": "A made-up app for tests (%s)." % name, "iconURL": B + "app_icon%d.png" % (j + 1),
         "appURL": ("market://details?id=com.example.app%s%d" if j % 2 == 0
                    else "https://play.google.com/store/apps/details?id=com.example.app%s%d") % (cid, j + 1)}
        for j in range(3 if cid != "3" else 2)]} for cid, name in STORE]})

# model.ServerResponse, the answer to FeedbackSender's post
dump("onlineAds/businesscard/feedback.json", {"rating": "GOOD", "description": "received", "email": "",
                                             "message": "Thank you for your feedback", "response_code": 200})

# the privacy policy page (Activities/PrivacyPolicyActivity)
with open(os.path.join(WWW, "business-card-maker-privacy-policy.html"), "w") as f:
    f.write("<html><body><h1>Privacy policy</h1><p>A stand-in page for the app's privacy policy.</p></body></html>\n")
