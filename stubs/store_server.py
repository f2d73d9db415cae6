#!/usr/bin/env python3
"""Stand-in for the store's servers, which cannot be had here: the store API
(https://<host>/user_application/mobUserApis/<script>.php on store.example, api.example, shop-api.example,
storefront.example, shop.example and shop-portal.example), the store's images, and the post-office look-up
(https://api.postalpincode.in/pincode/<pin>/). It keeps users, addresses, orders and help chats in memory,
seeded from stubs/data.json, and answers each script in the JSON shape of the Results class the app parses it
into. Run: store_server.py CERT KEY [PORT]; a hosts file points the hosts at 127.0.0.1 (see stubs/start.sh).
"""
import json
import os
import re
import ssl
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
PLACEHOLDER = os.path.join(HERE, '..', 'src', 'main', 'res', 'drawable', 'ecorner_logo.png')
CANCELLED, DELIVERED = '4', '3'

with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DB = json.load(f)
LOCK = threading.Lock()
ADDRESSES = {}  # (user_id, address_type) -> address
CHATS = {}      # (user_id, order_code) -> [ChatModel rows]
FAILING = set()  # scripts (and 'pincode') that answer HTTP 500 with no body; the tests set them through /stub/fail


def ok(message, **extra):
    return dict(success='true', message=message, **extra)


def fail(message):
    return dict(success='false', message=message)


def money(x):
    return '%.2f' % x


def master(mid):
    return next((m for m in DB['master_categories'] if m['id'] == mid), None)


def user_by(key, value):
    return next((u for u in DB['users'] if u[key] == value), None)


def shop(vendor_id):
    return next((s for s in DB['shops'] if s['vendor_id'] == vendor_id), None)


# ---- users -------------------------------------------------------------------------------------------
USER_FIELDS = ('first_name', 'last_name', 'mobile_number', 'email', 'house_no', 'wing_name', 'appartment_name',
               'street_details', 'landmark_details', 'city', 'state', 'pincode', 'token_id')


def user_registration(p):
    if p.get('coming_from') == 'add':
        if user_by('mobile_number', p.get('mobile_number', '')):
            return fail('This mobile number is already registered')
        user = {k: p.get(k, '') for k in USER_FIELDS}
        user['id'] = str(1 + max(int(u['id']) for u in DB['users']))
        user['address_status'] = '1'  # "1": the profile address is still to be filled in
        DB['users'].append(user)
        return ok('Registration successful')
    user = user_by('id', p.get('user_id', ''))
    if not user:
        return fail('User not found')
    # An update changes the fields that it fills; the profile screen sends names and numbers empty.
    user.update({k: p[k] for k in USER_FIELDS if p.get(k)})
    user['address_status'] = '2'  # "2": the profile address is filled in
    return ok('Profile updated')


def user_login(p):
    user = user_by('mobile_number', p.get('mobile_number', ''))
    if not user:
        return fail('Mobile number is not registered. Please register first.')
    if p.get('token_id'):
        user['token_id'] = p['token_id']
    return ok('Login successful', data={k: user.get(k, '') for k in ('id', 'address_status') + USER_FIELDS})


def get_user_name(p):
    user = user_by('id', p.get('userid', ''))
    if not user:
        return fail('User not found')
    return ok('User found', data=[{'userName': '%s %s' % (user['first_name'], user['last_name'])}])


ADDRESS_KEYS = (('houseNo', 'house_no'), ('wingName', 'wing_name'), ('appartmentName', 'appartment_name'),
                ('streetDetails', 'street_details'), ('landmarkDetails', 'landmark_details'),
                ('cityName', 'city'), ('stateName', 'state'), ('pincodeNo', 'pincode'))


def user_addresses(p):
    key = (p.get('user_id', ''), p.get('address_type', ''))
    if not user_by('id', key[0]):
        return fail('User not found')
    if p.get('coming_from') in ('add', 'update'):
        ADDRESSES[key] = dict({'user_id': key[0], 'address_type': key[1]}, **{a: p.get(b, '') for a, b in ADDRESS_KEYS})
        return ok('Address saved')
    if key not in ADDRESSES:
        return fail('No address saved')
    return ok('Address found', data=[ADDRESSES[key]])


# ---- catalogue -----------------------------------------------------------------------------------------
def home_response(p):
    rows = []
    for c in DB['categories']:
        m = master(c['master_category_id'])
        rows.append({'master_category_id': m['id'], 'master_category_name': m['name'], 'master_category_image': m['image'],
                     'category_id': c['id'], 'category_name': c['category_name']})
    return ok('Home', data=rows)


def ads(p):
    return ok('Ads', data=DB['ads'])


def version(p):
    return ok('Version', data=DB['version'])


def vendor_list(p):
    found = []
    for s in DB['shops']:
        if p.get('id') and s['master_category_id'] != p['id']:
            continue
        if p.get('pincode') and s['pincode'] != p['pincode']:
            continue
        row = {k: v for k, v in s.items() if k != 'terms'}
        row['master_category_name'] = master(s['master_category_id'])['name']
        found.append(row)
    return ok('Shops', data=found) if found else fail('No shop found')


def categories(p):
    found = [dict(c, shop_name='', vendor_id='', subcategories=[]) for c in DB['categories']
             if not p.get('master_category_id') or c['master_category_id'] == p['master_category_id']]
    return ok('Categories', data=found) if found else fail('No category found')


def sub_categories(p):
    found = [s for s in DB['sub_categories']
             if (not p.get('category_id') or s['category_id'] == p['category_id'])
             and (not p.get('master_category_id') or s['master_category_id'] == p['master_category_id'])]
    return ok('Sub categories', data=found) if found else fail('No sub category found')


def product_rows(vendor_id):
    for product in DB['products']:
        if product['vendor_id'] != vendor_id:
            continue
        for v in product['variants']:
            net = v['mrp'] * (100 - v['discount']) / 100
            yield {'id': v['id'], 'category_id': product['category_id'], 'sub_category_id': product['sub_category_id'],
                   'product_name': product['name'], 'shop_name': shop(vendor_id)['shop_name'], 'vendor_id': vendor_id,
                   'product_image': product['image'], 'product_image_name': product['image'], 'prod_mrp': v['mrp'],
                   'prod_dis_per': str(v['discount']), 'attribute_id': v['attribute_id'], 'attribute_name': v['attribute'],
                   'net_cost': money(net), 'prod_desc': product['description'], 'prod_qty': str(v['stock']),
                   'prod_cgst': str(v['cgst']), 'prod_sgst': str(v['sgst']), 'hsncode': v['hsn'], 'status': '1'}


SORTS = {'AtoZ': (lambda r: r['product_name'].lower(), False), 'ZtoA': (lambda r: r['product_name'].lower(), True),
         'PriceLowToHigh': (lambda r: float(r['net_cost']), False), 'PriceHighToLow': (lambda r: float(r['net_cost']), True),
         'DiscountLowToHigh': (lambda r: float(r['prod_dis_per']), False),
         'DiscountHighToLow': (lambda r: float(r['prod_dis_per']), True)}


def products_by_vendor(p):
    # The app sends the sub-category under "id" (twice on some calls: the last non-empty one counts), or
    # under "sub_category_id"; a category under "category_id".
    sub = p.get('sub_category_id') or (p['_ids'][-1] if p['_ids'] else '')
    rows = [r for r in product_rows(p.get('vendor_id', ''))
            if (not sub or r['sub_category_id'] == sub) and (not p.get('category_id') or r['category_id'] == p['category_id'])]
    if p.get('sort') in SORTS:
        key, reverse = SORTS[p['sort']]
        rows.sort(key=key, reverse=reverse)
    return ok('Products', data=rows) if rows else fail('No product found')


def product_list(p):
    rows = list(product_rows(p.get('vendor_id', '')))
    return ok('Products', data=rows) if rows else fail('No product found')


def terms(p):
    s = shop(p.get('vendor_id', ''))
    if not s:
        return {}
    return dict(s['terms'], id=s['id'], vendor_id=s['vendor_id'])


# ---- orders --------------------------------------------------------------------------------------------
def address_text(user, address_type):
    a = ADDRESSES.get((user['id'], address_type))
    if a:
        return '%s, %s, %s, %s, %s - %s' % (a['houseNo'], a['wingName'], a['appartmentName'], a['streetDetails'],
                                           a['landmarkDetails'], a['pincodeNo'])
    return '%s, %s, %s, %s, %s - %s' % tuple(user.get(k, '') for k in
                                             ('house_no', 'wing_name', 'appartment_name', 'street_details', 'landmark_details', 'pincode'))


def place_order(p, payment_id=''):
    try:
        items = json.loads(p.get('order_details', ''))
    except ValueError:
        return fail('Order details are not readable')
    if not items:
        return fail('The cart is empty')
    user = user_by('id', items[0].get('user_id', ''))
    if not user:
        return fail('Please login to place an order')
    lines, total = [], 0.0
    for item in items:
        qty = int(item.get('ProductQty') or 0)
        value = float(item.get('product_value') or 0)
        total += qty * value  # the discounted price, as the app's checkout totals it
        lines.append({'product_id': item.get('id', ''), 'product_name': item.get('product_name', ''),
                      'product_image': item.get('product_image', ''), 'discount_per': item.get('discount_per', ''),
                      'org_mrp': item.get('org_mrp', ''), 'attribute_id': item.get('attribute_id', ''),
                      'attribute_name': item.get('attribute_name', ''), 'product_qty': str(qty),
                      'product_desc': item.get('product_desc', ''), 'product_value': item.get('product_value', '')})
    code = 'ORD%04d' % (len(DB['orders']) + 1)
    DB['orders'].append({'order_code': code, 'user_id': user['id'], 'vendor_id': items[0].get('vendor_id', ''),
                         'order_status': '0', 'created_date': time.strftime('%Y-%m-%d %H:%M:%S'),
                         'order_final_amt': money(total), 'pay_mode': p.get('cash_on', ''), 'payment_id': payment_id,
                         'address_type': p.get('address_type', ''), 'user_address': address_text(user, p.get('address_type', '')),
                         'lines': lines})
    return ok('Your order %s is placed.' % code)


def order_row(o):
    user = user_by('id', o['user_id'])
    row = {k: o[k] for k in ('order_code', 'order_final_amt', 'order_status', 'created_date', 'user_address', 'pay_mode')}
    row['product_id'] = o['lines'][0]['product_id'] if o['lines'] else ''
    row.update({k: user.get(k, '') for k in ('first_name', 'last_name', 'mobile_number', 'house_no', 'wing_name',
                                             'appartment_name', 'street_details', 'landmark_details', 'pincode')})
    return row


LISTS = {'user_request': ('0', '1', '2'), 'user_canceled': (CANCELLED,), 'user_delivered': (DELIVERED,)}


def order_master(p):
    if p.get('coming_from') == 'status_update_cancel':
        # The cancel call sends the order code under user_id and the user id under order_status.
        order = next((o for o in DB['orders'] if o['order_code'] == p.get('user_id') and o['user_id'] == p.get('order_status')), None)
        if not order or order['order_status'] not in LISTS['user_request']:
            return fail('This order cannot be cancelled')
        order['order_status'] = CANCELLED
        return ok('Order cancelled', data=[order_row(order)])
    return orders_of(p.get('user_id', ''), LISTS.get(p.get('coming_from'), ()))


def delivered_orders(p):
    return orders_of(p.get('user_id', ''), (DELIVERED,))


def orders_of(user_id, statuses):
    rows = [order_row(o) for o in DB['orders'] if o['user_id'] == user_id and o['order_status'] in statuses]
    return ok('Orders', data=rows) if rows else fail('No order found')


def order_details(p):
    order = find_order(p.get('user_id'), p.get('id'))
    if not order:
        return fail('Order not found')
    head = order_row(order)
    return ok('Order details', data=[dict(line, order_master_id=order['order_code'], order_details_id=str(i + 1),
                                          user_id=order['user_id'], **head) for i, line in enumerate(order['lines'])])


STATUS_TEXT = {'0': 'received', '1': 'packed', '2': 'shipped', DELIVERED: 'delivered', CANCELLED: 'cancelled'}


def find_order(user_id, code):
    return next((o for o in DB['orders'] if o['order_code'] == code and o['user_id'] == user_id), None)


def invoice(p):
    code = p['_path'].strip('/')
    if not any(o['order_code'] == code for o in DB['orders']):
        return fail('Invoice not found')
    return ok('Invoice', pdf_url='https://store.example/user_application/invoices/%s.pdf' % code)


def invoice_pdf(code):
    """A small real PDF of the order: its head, then its lines, twenty to a page."""
    order = next((o for o in DB['orders'] if o['order_code'] == code), None)
    if not order:
        return None
    text = ['Invoice %s' % code, 'Date: %s' % order['created_date'], 'Deliver to: %s' % order['user_address'],
            'Payment: %s' % order['pay_mode']]
    text += ['%s (%s) x %s @ %s' % (l['product_name'], l['attribute_name'], l['product_qty'], l['product_value'])
             for l in order['lines']]
    text.append('Total: Rs %s' % order['order_final_amt'])
    pages = [text[i:i + 20] for i in range(0, len(text), 20)]
    esc = lambda t: t.replace('\\', '\\\\').replace('(', '\\(').replace(')', '\\)').encode('latin-1', 'replace').decode('latin-1')
    objs = ['<< /Type /Catalog /Pages 2 0 R >>',
            '<< /Type /Pages /Kids [%s] /Count %d >>' % (' '.join('%d 0 R' % (4 + 2 * i) for i in range(len(pages))), len(pages)),
            '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>']
    for i, page in enumerate(pages):
        stream = 'BT /F1 11 Tf 50 800 Td 14 TL ' + ' '.join('(%s) \'' % esc(t) for t in page) + ' ET'
        objs.append('<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> '
                    '/Contents %d 0 R >>' % (5 + 2 * i))
        objs.append('<< /Length %d >>\nstream\n%s\nendstream' % (len(stream), stream))
    out, offsets = '%PDF-1.4\n', []
    for n, body in enumerate(objs, 1):
        offsets.append(len(out))
        out += '%d 0 obj\n%s\nendobj\n' % (n, body)
    xref = len(out)
    out += 'xref\n0 %d\n0000000000 65535 f \n' % (len(objs) + 1) + ''.join('%010d 00000 n \n' % o for o in offsets)
    out += 'trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n' % (len(objs) + 1, xref)
    return out.encode('latin-1')


def chat(p):
    user, code = p.get('user_id', ''), p.get('order_id', '')
    if not user_by('id', user):
        return fail('Please login to ask for help')
    lines = CHATS.setdefault((user, code), [])
    if p.get('messege'):
        lines.append({'messege': p['messege'], 'sendor': 'You'})
        if code:
            order = find_order(user, code)
            answer = ('Your order %s is %s. Our team will call you about it shortly.' % (code, STATUS_TEXT.get(order['order_status'], 'in progress'))
                      if order else 'We could not find order %s on your account.' % code)
        else:
            answer = 'Thank you. Our help desk will answer your question shortly.'
        lines.append({'messege': answer, 'sendor': 'Help Desk'})
    return ok('Chat', data=lines)


# ---- post office ---------------------------------------------------------------------------------------
def postal(pin):
    office = DB['pincodes'].get(pin)
    if not office:
        return [{'Status': 'Error', 'Message': 'No records found', 'PostOffice': None}]
    return [{'Status': 'Success', 'Message': 'Number of pincode(s) found:1', 'PostOffice': [office]}]


SCRIPTS = {'user_registration.php': user_registration, 'user_login.php': user_login, 'getUserName.php': get_user_name,
           'user_addresses.php': user_addresses, 'user_home_response.php': home_response, 'advdrtiseFetch.php': ads,
           'get_version_code.php': version, 'vendor_list.php': vendor_list, 'catList.php': categories,
           'subCatList.php': sub_categories, 'subCatbyCat.php': sub_categories, 'productList.php': product_list,
           'productListbyVendor.php': products_by_vendor,
           'termsByVendor.php': terms, 'order_detailed.php': place_order,
           'onlineOrderPlace.php': lambda p: place_order(p, p.get('paymentid_online', '')),
           'order_master_detail.php': order_master, 'getDeliveredOrder.php': delivered_orders,
           'order_details.php': order_details, 'userInvoicePdf.php': invoice, 'chat.php': chat}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        sys.stderr.write('store: %s %s\n' % (self.headers.get('Host', ''), fmt % args))

    def send(self, status, body, ctype='application/json; charset=utf-8'):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.handle_request(b'')

    def do_POST(self):
        self.handle_request(self.rfile.read(int(self.headers.get('Content-Length') or 0)))

    def handle_request(self, body):
        url = urlsplit(self.path)
        pairs = parse_qs(url.query, keep_blank_values=True)
        for k, v in parse_qs(body.decode('utf-8'), keep_blank_values=True).items():
            pairs.setdefault(k, []).extend(v)
        params = {k: v[-1] for k, v in pairs.items()}
        host = (self.headers.get('Host') or '').split(':')[0]
        path = unquote(url.path)
        if path.startswith('/stub/fail'):  # the tests' switch: /stub/fail/<script> fails it, /stub/fail clears all
            name = path[len('/stub/fail/'):]
            FAILING.add(name) if name else FAILING.clear()
            return self.send(200, ok('Failing', data=sorted(FAILING)))
        if host == 'api.postalpincode.in' and 'pincode' in FAILING:
            return self.send(500, b'', 'text/plain')
        if host == 'api.postalpincode.in':
            m = re.match(r'^/pincode/([^/]+)/?$', path)
            return self.send(200, postal(m.group(1))) if m else self.send(404, {'error': 'not found'})
        if re.match(r'^/(system_admin|partner)/', path):
            with open(PLACEHOLDER, 'rb') as f:
                return self.send(200, f.read(), 'image/png')
        m = re.match(r'^/user_application/invoices/([^/]+)\.pdf$', path)
        pdf = m and invoice_pdf(m.group(1))
        if m:
            return self.send(200, pdf, 'application/pdf') if pdf else self.send(404, fail('Invoice not found'))
        m = re.match(r'^/user_application/mobUserApis/([^/]+)(/.*)?$', path)
        handler = m and SCRIPTS.get(m.group(1))
        if handler and m.group(1) in FAILING:
            return self.send(500, b'', 'text/plain')
        if not handler:
            return self.send(404, fail('No such script'))
        params['_ids'] = [i for i in pairs.get('id', []) if i]
        params['_path'] = m.group(2) or ''
        with LOCK:
            answer = handler(params)
        self.send(200, answer)


def main():
    cert, key = sys.argv[1], sys.argv[2]
    port = int(sys.argv[3]) if len(sys.argv) > 3 else 443
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print('store server on 127.0.0.1:%d' % port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
